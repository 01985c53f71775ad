// Stand-in for Mojang's PoseStack, written from the mod's calls: the translate and scale that the
// HUD puts around its text, kept as a flat 2D transform since the stand-in draws no depth.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public final class PoseStack {
    /** A GUI pose maps (x, y) to (x * scaleX + offsetX, y * scaleY + offsetY). */
    private record Pose(float offsetX, float offsetY, float scaleX, float scaleY) {
    }

    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(0.0F, 0.0F, 1.0F, 1.0F));
    }

    public void pushPose() {
        poses.push(poses.peek());
    }

    public void popPose() {
        if (poses.size() == 1) {
            throw new IllegalStateException("popPose without a matching pushPose");
        }
        poses.pop();
    }

    /** The offset is in the current, scaled units; z has no meaning on a flat GUI. */
    public void translate(float x, float y, float z) {
        Pose pose = poses.pop();
        poses.push(new Pose(pose.offsetX() + x * pose.scaleX(), pose.offsetY() + y * pose.scaleY(),
                pose.scaleX(), pose.scaleY()));
    }

    public void scale(float x, float y, float z) {
        Pose pose = poses.pop();
        poses.push(new Pose(pose.offsetX(), pose.offsetY(), pose.scaleX() * x, pose.scaleY() * y));
    }

    public float transformX(float x) {
        return x * poses.peek().scaleX() + poses.peek().offsetX();
    }

    public float transformY(float y) {
        return y * poses.peek().scaleY() + poses.peek().offsetY();
    }

    /** The horizontal scale, which is the text size as long as nothing stretches text unevenly. */
    public float scale() {
        return poses.peek().scaleX();
    }
}
