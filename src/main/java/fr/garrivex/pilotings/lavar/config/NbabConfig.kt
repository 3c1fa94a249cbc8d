/*
 * Holds one configuration parameter: identifying strings, a display label, sort order, a form
 * kind, extra parameters, a size, a changeable value and timestamp, and an optional group. Every
 * secondary constructor fills in defaults and ends in the primary constructor. A new entry
 * therefore starts with an empty value and, unless given, with timestamp 0 and bsize 0. clone
 * gives a shallow copy whose value and timestamp can then be changed on their own.
 */
package fr.garrivex.pilotings.lavar.config

class NbabConfig(
    val id: String?,
    val paramId: String?,
    val tag: String?,
    val parentTag: String?,
    val paramNum: String?,
    val label: String?,
    val order: Int = 0,
    val form: Int = 0,
    val additionalParams: HashMap<String, Any>?,
    var timestamp: Long = 0,
    val bsize: Int = 0,
    var value: String = "",
    val group: Group?
) : Cloneable {

    /**
     * Kinds of form for an entry; the default form of 0 matches none of them.
     */
    companion object {
        const val FORM_CHECKBOX = 1
        const val FORM_TEXT = 2
        const val FORM_NUM = 3
        const val FORM_RADIO = 4
        const val FORM_COMBO = 5
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares the same additionalParams map and
     * Group instance, and a change to that map shows in both. Making the override public lets
     * callers outside the class use it.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    constructor(
        id: String?,
        paramId: String?,
        tag: String?,
        parentTag: String?,
        paramNum: String?,
        label: String?,
        order: Int,
        form: Int,
        additionalParams: HashMap<String, Any>?,
        timestamp: Long,
        group: Group?
    ) : this(
        id,
        paramId,
        tag,
        parentTag,
        paramNum,
        label,
        order,
        form,
        additionalParams,
        timestamp,
        0,
        "",
        group
    )

    constructor(
        id: String?,
        paramId: String?,
        tag: String?,
        parentTag: String?,
        paramNum: String?,
        label: String?,
        order: Int,
        form: Int,
        additionalParams: HashMap<String, Any>?,
        timestamp: Long,
        bsize: Int,
        group: Group?
    ) : this(
        id,
        paramId,
        tag,
        parentTag,
        paramNum,
        label,
        order,
        form,
        additionalParams,
        timestamp,
        bsize,
        "",
        group
    )

    /**
     * Delegates to the ten-argument constructor with form 0, and that constructor then sets
     * timestamp and bsize to 0.
     */
    constructor(
        id: String?,
        paramId: String?,
        tag: String?,
        parentTag: String?,
        paramNum: String?,
        label: String?,
        order: Int,
        additionalParams: HashMap<String, Any>?,
        group: Group?
    ) : this(
        id,
        paramId,
        tag,
        parentTag,
        paramNum,
        label,
        order,
        0,
        additionalParams,
        group
    )

    /**
     * Both order and form become 0 through the ten-argument constructor.
     */
    constructor(
        id: String?,
        paramId: String?,
        tag: String?,
        parentTag: String?,
        paramNum: String?,
        label: String?,
        additionalParams: HashMap<String, Any>?,
        group: Group?
    ) : this(
        id,
        paramId,
        tag,
        parentTag,
        paramNum,
        label,
        0,
        0,
        additionalParams,
        group
    )

    constructor(
        id: String?,
        paramId: String?,
        tag: String?,
        parentTag: String?,
        paramNum: String?,
        label: String?,
        order: Int,
        form: Int,
        additionalParams: HashMap<String, Any>?,
        group: Group?
    ) : this(
        id,
        paramId,
        tag,
        parentTag,
        paramNum,
        label,
        order,
        form,
        additionalParams,
        0,
        0,
        "",
        group
    )

    /**
     * As a data class, two groups are equal when both id and label match.
     */
    data class Group(val id: String?, val label: String)

}
