/*
 * Plain holder for one configuration entry; Lombok supplies the all-arguments constructor, getters
 * and setters.
 */
package fr.garrivex.lib_configurations;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class RawConfig {
    private String key;
    private String type;
    private String value;
    private int priority;
}
