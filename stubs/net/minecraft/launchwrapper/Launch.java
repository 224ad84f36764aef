// Stand-in launcher: does the host's part of loading the coremod, then lands one splash potion.
package net.minecraft.launchwrapper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.jar.JarFile;

import net.minecraft.util.MovingObjectPosition;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

public class Launch {
    /**
     * Unlike LaunchWrapper's main, which starts the game, this reads the jar's FMLCorePlugin
     * attribute and prints one splash strength.
     */
    public static void main(String[] args) throws Exception {
        final String plugin = new JarFile(args[0]).getManifest().getMainAttributes().getValue("FMLCorePlugin");
        System.out.println("strength " + land((IFMLLoadingPlugin) Class.forName(plugin).newInstance(), Double.parseDouble(args[1])));
    }

    public static double land(IFMLLoadingPlugin plugin, double distanceSq) throws Exception {
        final String name = "net.minecraft.entity.projectile.EntityPotion";
        byte[] bytes = Files.readAllBytes(Paths.get(Launch.class.getResource("/" + name.replace('.', '/') + ".class").toURI()));
        for (String transformer : plugin.getASMTransformerClass()) {
            bytes = ((IClassTransformer) Class.forName(transformer).newInstance()).transform(name, name, bytes);
        }
        final Class<?> potion = new ClassLoader(Launch.class.getClassLoader()) {
            Class<?> define(byte[] b) {
                return defineClass(name, b, 0, b.length);
            }
        }.define(bytes);
        final Object entity = potion.newInstance();
        potion.getField("distanceSq").setDouble(entity, distanceSq);
        potion.getMethod("onImpact", MovingObjectPosition.class).invoke(entity, new MovingObjectPosition());
        return potion.getField("strength").getDouble(entity);
    }
}
