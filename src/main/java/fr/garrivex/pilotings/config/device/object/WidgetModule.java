/*
 * Describes a widget module by numeric id, a required name and an order that starts at -1, and
 * turns an array of modules into JSON through flux module objects.
 */
package fr.garrivex.pilotings.config.device.object;

import fr.garrivex.android.util.Json;
import fr.garrivex.pilotings.flux.FluxModule;

import java.io.Serializable;

import lombok.Data;
import lombok.NonNull;

@Data
public class WidgetModule implements Serializable
{
    private int id;
    private @NonNull String name;
    private int order = -1;

    public WidgetModule(int id, String name)
    {
        // Rejects a null name with the same message Lombok uses for @NonNull fields, so a module
        // never holds a null name.
        if (name == null)
        {
            throw new NullPointerException("name is marked @NonNull but is null");
        }
        this.id = id;
        this.name = name;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public int getOrder()
    {
        return order;
    }

    public static String toModuleJson(WidgetModule[] modules)
    {
        // A null array gives null instead of JSON. Only id (copied as code) and name reach the
        // output; order is dropped, and each entry keeps its array position.
        if (modules == null)
        {
            return null;
        }

        FluxModule[] fluxModules = new FluxModule[modules.length];
        int i = 0;

        for (WidgetModule widget : modules)
        {
            FluxModule fluxModule = new FluxModule();
            fluxModule.setCode(widget.getId());
            fluxModule.setName(widget.getName());

            fluxModules[i] = fluxModule;
            i++;
        }

        return Json.serialize(fluxModules);
    }
}
