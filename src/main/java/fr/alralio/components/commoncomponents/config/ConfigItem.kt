package fr.alralio.components.commoncomponents.config

import fr.alralio.components.commoncomponents.form.Question

/**
 * A Question describing one setting. Its type is one of the TYPE_ constants, value holds the raw
 * stored string, and every item starts displayed.
 */
class ConfigItem(id: String, text: String, type: String, value: String?) : Question() {

    companion object {
        const val TYPE_LABEL = "label"
        const val TYPE_TEXT = "text"
        const val TYPE_NUMBER = "number"
        const val TYPE_SINGLE_CHOICE = "single_choice"
        const val TYPE_MULTI_CHOICE = "multi_choice"
        const val TYPE_BOOLEAN = "boolean"
        const val TYPE_SUGGESTION = "suggestion"
        const val TYPE_LONG_TEXT = "long_text"
    }

    var group: String? = null

    /**
     * Created on the first addValidator or addValidators call. While null, every value counts as
     * valid.
     */
    private var validators: MutableList<Validator>? = null

    interface Validator {
        fun isValid(value: String?): Boolean
        fun getErrorString(): String
    }


    var transformer: Transformer? = null

    init {
        this.id = id
        this.text = text
        this.type = type
        this.value = value
        this.isDisplayed = true
    }


    /**
     * Stores a transformed value: newValue is passed through the reverse
     * transformation before being stored as the raw value
     */
    fun setTransformedValue(newValue: String?) {
        // Without a transformer, the given value is stored unchanged.
        val updatedValue: String? = if (transformer != null) {
            transformer!!.reverseTransform(newValue)
        } else {
            newValue
        }
        value = updatedValue
    }

    /**
     * Apply transformation to the stored value and return it
     * @return transformed value, or the raw value when there is no transformer or it returns null
     */
    fun getTransformedValue(): String? {
        // A null result from transform falls back to the raw value, so a stored value is never
        // hidden by a transformer returning null.
        var effectiveValue: String? = null
        if (transformer != null) {
            effectiveValue = transformer!!.transform(value)
        }
        if (effectiveValue == null)
            effectiveValue = value
        return effectiveValue
    }


    interface Transformer {
        /**
         * Transform input value to another String value
         * @param value input String
         * @return transformed String or null
         */
        fun transform(value: String?): String?

        /**
         * Apply reversed transformation to the previously transformed String value
         * @param value String to reverse apply transformation
         * @return input String or null
         */
        fun reverseTransform(value: String?): String?
    }


    fun addValidator(validator: Validator) {
        if (validators == null) {
            validators = ArrayList()
        }
        validators!!.add(validator)
    }

    fun addValidators(validators: List<Validator>) {
        if (this.validators == null) {
            this.validators = ArrayList()
        }
        this.validators!!.addAll(validators)
    }


    fun isValid(): Boolean {
        // Validates the transformed value, not the raw stored one.
        return isValid(getTransformedValue())
    }

    /**
     * Every validator must accept the value. With no validators, the value is always valid.
     */
    fun isValid(value: String?): Boolean {
        if (validators != null) {
            if (!validators!!.isEmpty()) {
                for (validator in validators!!) {
                    if (!validator.isValid(value)) {
                        return false
                    }
                }
            }
        }
        return true
    }

    fun getErrorsString(): String? {
        return getErrorsString(getTransformedValue())
    }

    /**
     * Returns null when there are no validators and an empty string when all of them pass.
     * Otherwise it holds one message per failing validator, each followed by a newline, so two
     * failures give "A\nB\n".
     */
    fun getErrorsString(value: String?): String? {
        if (validators != null) {
            if (!validators!!.isEmpty()) {
                val sb = StringBuilder()
                for (validator in validators!!) {
                    if (!validator.isValid(value)) {
                        sb.append(validator.getErrorString()).append("\n")
                    }
                }
                return sb.toString()
            }
        }
        return null
    }
}
