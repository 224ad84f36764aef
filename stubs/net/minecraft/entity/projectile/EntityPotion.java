// Stand-in for Minecraft's thrown splash potion: works out the splash strength as the game does.
package net.minecraft.entity.projectile;

import net.minecraft.util.MovingObjectPosition;

public class EntityPotion {
    public double distanceSq;
    public double strength;

    /**
     * Ignores hit, unlike the game's onImpact, which gives the struck entity full strength.
     */
    public void onImpact(MovingObjectPosition hit) {
        double d = 1.0D - Math.sqrt(distanceSq) / 4.0D;
        strength = d;
    }
}
