package fr.garrivex.lib_configurations;

import java.io.Serializable;

import lombok.Data;

/**
 * A basic bean used to store a value associated to a key
 */
@Data
public class Config<T> implements Serializable {
    private String key;
    private T value;

    public Config(String key, T value) {
        this.key = key;
        this.value = value;
    }

    /**
     * compare this and another Config objects
     * @param another : object to compare with this config
     * @return true if and only if this config object is equal to another config
     */
    public boolean isEqualTo(Config another) {
        // Unlike the @Data equals, a null key never matches, not even another null key. Two null
        // values match when the keys are equal. another must be non-null whenever this key is set.
        boolean result = false;
        if (this.key != null && this.key.equals(another.key)) {
            if (this.value == null && another.value == null) {
                result = true;
            } else if (this.value != null) {
                result = this.value.equals(another.value);
            }
        }
        return result;
    }
}
