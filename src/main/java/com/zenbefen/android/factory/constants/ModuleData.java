package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/** Typed reads of the module and global configuration. */
public class ModuleData {

    /** Module attrs/buttonBgColor, else defaultColor. */
    public static int getButtonBgColor(Map<String, String> module_data, String defaultColor) {
        return ConfigureUtils.getMultiColor(module_data, "attrs/buttonBgColor", defaultColor);
    }

    /** Module attrs/listBackground, else global attrs/globalBackground, else #f9f9f9. */
    public static int getListBgColor(Map<String, String> module_data) {
        return ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map,
                "attrs/listBackground", "attrs/globalBackground", "#f9f9f9");
    }

    /** Global attrs/menuActualHeight, else attrs/menuHeight, else 0 (dp). */
    public static int getMenuHeight() {
        return ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight",
                ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
    }
}
