// Stand-in for Brigadier's CommandSyntaxException, written from the mod's calls: the error that a
// command or an SNBT text cannot be read, with the message the player sees.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message, null, false, false);
    }
}
