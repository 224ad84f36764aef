// Stand-in for Minecraft's ray trace hit.
package net.minecraft.util;

/**
 * Empty, unlike Minecraft's, which holds the hit type, block and entity.
 */
public class MovingObjectPosition {
}
