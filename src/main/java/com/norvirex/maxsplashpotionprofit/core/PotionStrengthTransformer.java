/*
 * Rewrites the splash-potion entity's impact method while the class loads, so that every entity
 * hit gets full potion strength regardless of distance. transform reads the class into an ASM tree
 * and scans only the impact method for the Math.sqrt call. It then finds the double local that
 * stores the strength shortly after that call and inserts code that immediately overwrites it with
 * 1.0.
 */
package com.norvirex.maxsplashpotionprofit.core;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public final class PotionStrengthTransformer implements IClassTransformer {
    private static final String TARGET = "net.minecraft.entity.projectile.EntityPotion";

    @Override
    public byte[] transform(String name, String transformedName, byte[] bytes) {
        // Null bytes and any other class are returned untouched; the target is recognised by
        // either its mapped name or the short name "xc".
        if (bytes == null || (!TARGET.equals(transformedName) && !"xc".equals(name))) return bytes;
        final ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        int patched = 0;
        for (MethodNode method : node.methods) {
            if (!isOnImpact(method)) continue;
            // toArray takes a snapshot, so instructions inserted below are not visited again by
            // this loop.
            for (AbstractInsnNode instruction : method.instructions.toArray()) {
                if (instruction instanceof MethodInsnNode) {
                    final MethodInsnNode call = (MethodInsnNode) instruction;
                    if (call.getOpcode() == Opcodes.INVOKESTATIC && "java/lang/Math".equals(call.owner)
                            && "sqrt".equals(call.name) && "(D)D".equals(call.desc)) {
                        final VarInsnNode strengthStore = findNextDoubleStore(instruction);
                        if (strengthStore != null) {
                            // Overwrite the distance-based strength with 1.0 right after it is stored
                            final InsnList forceMaximum = new InsnList();
                            forceMaximum.add(new InsnNode(Opcodes.DCONST_1));
                            forceMaximum.add(new VarInsnNode(Opcodes.DSTORE, strengthStore.var));
                            method.instructions.insert(strengthStore, forceMaximum);
                            patched++;
                        }
                    }
                }
            }
        }
        // Exactly one patch is required; zero or several matches abort class loading instead of
        // producing a class of unknown shape.
        if (patched != 1) throw new IllegalStateException("Expected one splash-strength calculation, found " + patched);
        // With flags 0, the writer emits max stack, locals and frames as they were read rather
        // than recomputing them.
        final ClassWriter writer = new ClassWriter(0);
        node.accept(writer);
        return writer.toByteArray();
    }

    /**
     * Each accepted name may pair with either accepted descriptor.
     */
    private static boolean isOnImpact(MethodNode method) {
        return (method.name.equals("onImpact") || method.name.equals("func_70184_a") || method.name.equals("a"))
                && (method.desc.equals("(Lnet/minecraft/util/MovingObjectPosition;)V") || method.desc.equals("(Lauh;)V"));
    }

    private static VarInsnNode findNextDoubleStore(AbstractInsnNode start) {
        // Only the 8 instructions after the call are checked, so a store in ninth place yields
        // null and that sqrt is not counted.
        int remaining = 8;
        for (AbstractInsnNode current = start.getNext(); current != null && remaining-- > 0; current = current.getNext()) {
            if (current instanceof VarInsnNode && current.getOpcode() == Opcodes.DSTORE) return (VarInsnNode) current;
        }
        return null;
    }
}
