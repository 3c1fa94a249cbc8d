package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Answer of mob_config.php: the device configuration, one DeviceConfiguration per key. reponse is
 * "ok" when the stored configuration is current and "nok" when the server refuses.
 */
@Root(name = "DeviceConfigurations", strict = false)
@Getter @Setter
public class FluxDeviceConfigs {

    @Attribute(name = "id", required = false)
    private String id = "";
    @Attribute(name = "ver", required = false)
    private String version = "";
    @Attribute(name = "md5", required = false)
    private String md5 = "";
    @Attribute(name = "reponse", required = false)
    private String reponseServ = "";
    @Attribute(name = "message", required = false)
    private String message = "";
    @ElementList(inline = true, name = "DeviceConfiguration", required = false)
    private List<Config> configs = new ArrayList<>();

    @Root(name = "DeviceConfiguration", strict = false)
    @Getter @Setter
    public static class Config {
        @Attribute(name = "key", required = false)
        private String key;
        @Attribute(name = "type", required = false)
        private String type;
        @Attribute(name = "value", required = false)
        private String value;
    }
}
