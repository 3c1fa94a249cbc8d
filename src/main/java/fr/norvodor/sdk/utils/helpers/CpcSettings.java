package fr.norvodor.sdk.utils.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/**
 * This class sends an intent carrying settings to the settings service
 */
public class CpcSettings {

    /**
     * Setting type
     */
    public enum SettingType {
        Global,
        Secure,
        System,
        Custom
    }

    /**
     * Static helpers only; no instances.
     */
    private CpcSettings() {
    }

    /**
     * Every setting uses the same action. The category alone tells the service which settings
     * table to write. A null type throws NullPointerException at the switch.
     */
    private static Intent getIntent(SettingType type) {
        Intent intent = new Intent("fr.norvodor.intent.service.CpcSettingsService");

        switch (type) {
            case Global:
                intent.addCategory("fr.norvodor.intent.category.settings.GLOBAL");
                break;
            case Secure:
                intent.addCategory("fr.norvodor.intent.category.settings.SECURE");
                break;
            case System:
                intent.addCategory("fr.norvodor.intent.category.settings.SYSTEM");
                break;
            case Custom:
                intent.addCategory("fr.norvodor.intent.category.settings.CUSTOM");
                break;
            default:
                break;
        }

        return intent;
    }

    /**
     * Resolves the service that handles the intent and addresses the intent to it.
     */
    private static Intent toExplicit(Context ctx, Intent intent) {
        ResolveInfo info = ctx.getPackageManager().resolveService(intent, 0);
        if (info != null && info.serviceInfo != null) {
            intent.setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
        return intent;
    }

    /**
     * Sends the setting value to the settings service
     *
     * @param ctx     Application context
     * @param type    Setting type
     * @param setting Setting identifier
     * @param val     Setting value
     */
    public static void setSetting(Context ctx, SettingType type, String setting, int val) {
        // The setting name becomes the extra key. The overload chosen (int, long, float or String)
        // fixes the extra's type seen by the service. One setting is sent per intent.
        Intent intent = getIntent(type);
        intent.putExtra(setting, val);
        ctx.startService(toExplicit(ctx, intent));
    }

    /**
     * Sends the setting value to the settings service
     *
     * @param ctx     Application context
     * @param type    Setting type
     * @param setting Setting identifier
     * @param val     Setting value
     */
    public static void setSetting(Context ctx, SettingType type, String setting, long val) {
        Intent intent = getIntent(type);
        intent.putExtra(setting, val);
        ctx.startService(toExplicit(ctx, intent));
    }

    /**
     * Sends the setting value to the settings service
     *
     * @param ctx     Application context
     * @param type    Setting type
     * @param setting Setting identifier
     * @param val     Setting value
     */
    public static void setSetting(Context ctx, SettingType type, String setting, float val) {
        Intent intent = getIntent(type);
        intent.putExtra(setting, val);
        ctx.startService(toExplicit(ctx, intent));
    }

    /**
     * Sends the setting value to the settings service
     *
     * @param ctx     Application context
     * @param type    Setting type
     * @param setting Setting identifier
     * @param val     Setting value
     */
    public static void setSetting(Context ctx, SettingType type, String setting, String val) {
        Intent intent = getIntent(type);
        intent.putExtra(setting, val);
        ctx.startService(toExplicit(ctx, intent));
    }
}
