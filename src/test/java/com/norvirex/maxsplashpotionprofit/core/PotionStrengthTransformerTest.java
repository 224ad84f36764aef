/*
 * Drives the transformer in three ways. It lands a splash potion through the launcher and expects
 * full strength. It expects unrelated classes to come back as the identical array. It expects a
 * class lacking the strength calculation to be rejected.
 */
package com.norvirex.maxsplashpotionprofit.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import net.minecraft.launchwrapper.Launch;

import org.junit.Test;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;

public class PotionStrengthTransformerTest {
    @Test
    public void splashReachesFullStrengthAtAnyDistance() throws Exception {
        // Untransformed, distanceSq 9 gives 1 - sqrt(9)/4 = 0.25, so a result of 1.0 shows the
        // calculation was replaced.
        assertEquals(1.0, Launch.land(new MaxSplashPotionProfitPlugin(), 9), 0);
    }

    @Test
    public void otherClassesComeBackUnchanged() {
        final byte[] bytes = {1};
        // assertSame rather than assertEquals, so the transformer must return the very array it
        // received, not a copy.
        assertSame(bytes, new PotionStrengthTransformer().transform("xd", "net.minecraft.Other", bytes));
    }

    @Test(expected = IllegalStateException.class)
    public void potionWithoutStrengthCalculationFails() {
        final ClassWriter writer = new ClassWriter(0);
        writer.visit(Opcodes.V1_8, Opcodes.ACC_PUBLIC, "xc", null, "java/lang/Object", null);
        // The class xc has no methods at all, so there is nothing to rewrite, and the transformer
        // must throw instead of passing it through.
        new PotionStrengthTransformer().transform("xc", "xc", writer.toByteArray());
    }
}
