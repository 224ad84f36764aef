/*
 * Forge coremod entry point: the loader asks it for transformer class names, and it names only
 * PotionStrengthTransformer, whose rewrite of the potion strength calculation the tests check.
 * Every other hook returns null or does nothing.
 */
package com.norvirex.maxsplashpotionprofit.core;

import java.util.Map;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

public final class MaxSplashPotionProfitPlugin implements IFMLLoadingPlugin {
    @Override
    public String[] getASMTransformerClass() {
        // The class name is given as a string because the launcher instantiates transformers by
        // name.
        return new String[] {PotionStrengthTransformer.class.getName()};
    }

    @Override
    public String getModContainerClass() {
        return null;
    }

    @Override
    public String getSetupClass() {
        return null;
    }

    @Override
    public void injectData(Map<String, Object> data) {
    }

    @Override
    public String getAccessTransformerClass() {
        return null;
    }
}
