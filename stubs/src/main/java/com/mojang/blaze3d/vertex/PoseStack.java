// Stand-in for Mojang's PoseStack: a stack of poses; a pose here keeps only its translation.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.addLast(new Pose(0.0F, 0.0F, 0.0F));
    }

    public void pushPose() {
        Pose last = last();
        poses.addLast(new Pose(last.x, last.y, last.z));
    }

    public void popPose() {
        if (poses.size() == 1) throw new IllegalStateException("Pose stack underflow");
        poses.removeLast();
    }

    public void translate(float x, float y, float z) {
        Pose last = last();
        last.x += x;
        last.y += y;
        last.z += z;
    }

    public Pose last() {
        return poses.getLast();
    }

    /** Host side: the number of poses pushed and not yet popped. */
    public int depth() {
        return poses.size() - 1;
    }

    public static final class Pose {
        public float x;
        public float y;
        public float z;

        Pose(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
