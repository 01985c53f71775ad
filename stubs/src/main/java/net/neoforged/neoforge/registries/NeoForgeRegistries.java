// Stand-in for NeoForge's NeoForgeRegistries, written from the mod's calls: the attachment types.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.neoforged.neoforge.attachment.AttachmentType;

public final class NeoForgeRegistries {
    public static final Registry<AttachmentType<?>> ATTACHMENT_TYPES = new Registry<>();

    private NeoForgeRegistries() {
    }
}
