/*
 * Holds three string credentials as a serializable value object. In its equality, two values of a
 * field match when both are null or both are equal strings.
 */
package fr.garrivex.pilotings.config.device.object;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class HereConfig implements Serializable
{
    private String appId;
    private String appToken;
    private String licenseKey;

    public String getAppId()
    {
        return appId;
    }

    public String getAppToken()
    {
        return appToken;
    }

    public String getLicenseKey()
    {
        return licenseKey;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof HereConfig))
        {
            return false;
        }

        HereConfig tmp = (HereConfig) obj;
        boolean ok = true;

        // Each field is compared only when at least one side is set. For example, null against
        // null skips the check, while null against "a" makes ok false.
        if (this.appId != null || tmp.appId != null)
        {
            ok &= this.appId != null && this.appId.equals(tmp.appId);
        }
        if (this.appToken != null || tmp.appToken != null)
        {
            ok &= this.appToken != null && this.appToken.equals(tmp.appToken);
        }
        if (this.licenseKey != null || tmp.licenseKey != null)
        {
            ok &= this.licenseKey != null && this.licenseKey.equals(tmp.licenseKey);
        }

        return ok;
    }
}
