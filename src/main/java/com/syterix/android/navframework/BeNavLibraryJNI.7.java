package com.syterix.android.navframework;

import java.math.BigInteger;

/**
 * JNI bridge declaring native getters and setters that read and write fields
 * of the navigation geometry, geocoder, attribute and elevation structures
 * through raw handles.
 */
class BeNavLibraryJNI {
	/**
	 * Every accessor takes the structure's address as a long, followed by the Java proxy for that
	 * structure. The proxy is passed so it stays referenced for the length of the native call.
	 * Getters return the field value and setters write the last argument into the field.
	 */
	public final static native double TB_3D_DBLPOINT_x_get(long jarg1, TB_3D_DBLPOINT jarg1_);
	public final static native void TB_3D_DBLPOINT_x_set(long jarg1, TB_3D_DBLPOINT jarg1_, double jarg2);
	public final static native double TB_3D_DBLPOINT_y_get(long jarg1, TB_3D_DBLPOINT jarg1_);
	public final static native void TB_3D_DBLPOINT_y_set(long jarg1, TB_3D_DBLPOINT jarg1_, double jarg2);
	public final static native double TB_3D_DBLPOINT_z_get(long jarg1, TB_3D_DBLPOINT jarg1_);
	public final static native void TB_3D_DBLPOINT_z_set(long jarg1, TB_3D_DBLPOINT jarg1_, double jarg2);
	/**
	 * Delta components are Java shorts, limited to -32768..32767. Wider values must be narrowed by
	 * the caller before the call, and narrowing wraps: (short) 40000 is -25536.
	 */
	public final static native short TB_3D_DELTAPOINT_dx_get(long jarg1, TB_3D_DELTAPOINT jarg1_);
	public final static native void TB_3D_DELTAPOINT_dx_set(long jarg1, TB_3D_DELTAPOINT jarg1_, short jarg2);
	public final static native short TB_3D_DELTAPOINT_dy_get(long jarg1, TB_3D_DELTAPOINT jarg1_);
	public final static native void TB_3D_DELTAPOINT_dy_set(long jarg1, TB_3D_DELTAPOINT jarg1_, short jarg2);
	public final static native short TB_3D_DELTAPOINT_dz_get(long jarg1, TB_3D_DELTAPOINT jarg1_);
	public final static native void TB_3D_DELTAPOINT_dz_set(long jarg1, TB_3D_DELTAPOINT jarg1_, short jarg2);
	/**
	 * Fields whose type is itself a structure come back as a long handle, not an object, and the
	 * caller wraps it. The matching setter takes the source structure's handle followed by its
	 * proxy, in the same order as the target.
	 */
	public final static native long TB_3D_FORM_initPoint_get(long jarg1, TB_3D_FORM jarg1_);
	public final static native void TB_3D_FORM_initPoint_set(long jarg1, TB_3D_FORM jarg1_, long jarg2, TB_3D_LONGPOINT jarg2_);
	/**
	 * intPoints is exposed as one handle, and its count nbIntPoints has separate accessors.
	 * Nothing here checks the two against each other, so a caller that replaces one must update
	 * the other itself.
	 */
	public final static native long TB_3D_FORM_intPoints_get(long jarg1, TB_3D_FORM jarg1_);
	public final static native void TB_3D_FORM_intPoints_set(long jarg1, TB_3D_FORM jarg1_, long jarg2, TB_3D_DELTAPOINT jarg2_);
	public final static native long TB_3D_FORM_nbIntPoints_get(long jarg1, TB_3D_FORM jarg1_);
	public final static native void TB_3D_FORM_nbIntPoints_set(long jarg1, TB_3D_FORM jarg1_, long jarg2);
	/**
	 * setTo takes an int argument and returns a long handle. The returned handle is what the
	 * caller wraps, rather than the one passed in.
	 */
	public final static native long TB_3D_LONGPOINT_setTo(long jarg1, TB_3D_LONGPOINT jarg1_, int jarg2);
	/**
	 * TB_3D_LONGPOINT uses 32-bit ints, while TB_3D_POINT and TB_3D_DELTAPOINT use shorts and
	 * TB_3D_DBLPOINT uses doubles. Converting between these types is not done by these accessors.
	 */
	public final static native int TB_3D_LONGPOINT_x_get(long jarg1, TB_3D_LONGPOINT jarg1_);
	public final static native void TB_3D_LONGPOINT_x_set(long jarg1, TB_3D_LONGPOINT jarg1_, int jarg2);
	public final static native int TB_3D_LONGPOINT_y_get(long jarg1, TB_3D_LONGPOINT jarg1_);
	public final static native void TB_3D_LONGPOINT_y_set(long jarg1, TB_3D_LONGPOINT jarg1_, int jarg2);
	public final static native int TB_3D_LONGPOINT_z_get(long jarg1, TB_3D_LONGPOINT jarg1_);
	public final static native void TB_3D_LONGPOINT_z_set(long jarg1, TB_3D_LONGPOINT jarg1_, int jarg2);
	public final static native long TB_3D_LONGRECT_max_get(long jarg1, TB_3D_LONGRECT jarg1_);
	public final static native void TB_3D_LONGRECT_max_set(long jarg1, TB_3D_LONGRECT jarg1_, long jarg2, TB_3D_LONGPOINT jarg2_);
	public final static native long TB_3D_LONGRECT_min_get(long jarg1, TB_3D_LONGRECT jarg1_);
	public final static native void TB_3D_LONGRECT_min_set(long jarg1, TB_3D_LONGRECT jarg1_, long jarg2, TB_3D_LONGPOINT jarg2_);
	public final static native long TB_3D_LONGRECT_setTo(long jarg1, TB_3D_LONGRECT jarg1_, int jarg2);
	public final static native short TB_3D_POINT_x_get(long jarg1, TB_3D_POINT jarg1_);
	public final static native void TB_3D_POINT_x_set(long jarg1, TB_3D_POINT jarg1_, short jarg2);
	public final static native short TB_3D_POINT_y_get(long jarg1, TB_3D_POINT jarg1_);
	public final static native void TB_3D_POINT_y_set(long jarg1, TB_3D_POINT jarg1_, short jarg2);
	public final static native short TB_3D_POINT_z_get(long jarg1, TB_3D_POINT jarg1_);
	public final static native void TB_3D_POINT_z_set(long jarg1, TB_3D_POINT jarg1_, short jarg2);
	/**
	 * The mesh exposes vertices and nbVertices, and stripIdx and nbStripIdx, as separate accessor
	 * pairs. As with the form points, counts and data are set independently and are not
	 * cross-checked here.
	 */
	public final static native long TB_3D_STRIPMESH_insertPoint_get(long jarg1, TB_3D_STRIPMESH jarg1_);
	public final static native void TB_3D_STRIPMESH_insertPoint_set(long jarg1, TB_3D_STRIPMESH jarg1_, long jarg2, TB_3D_LONGPOINT jarg2_);
	public final static native long TB_3D_STRIPMESH_nbStripIdx_get(long jarg1, TB_3D_STRIPMESH jarg1_);
	public final static native void TB_3D_STRIPMESH_nbStripIdx_set(long jarg1, TB_3D_STRIPMESH jarg1_, long jarg2);
	public final static native int TB_3D_STRIPMESH_nbVertices_get(long jarg1, TB_3D_STRIPMESH jarg1_);
	public final static native void TB_3D_STRIPMESH_nbVertices_set(long jarg1, TB_3D_STRIPMESH jarg1_, int jarg2);
	public final static native long TB_3D_STRIPMESH_stripIdx_get(long jarg1, TB_3D_STRIPMESH jarg1_);
	/**
	 * stripIdx_set takes a bare long with no proxy, so no wrapper type describes what that handle
	 * points to. The caller must supply a handle of the kind the native side expects.
	 */
	public final static native void TB_3D_STRIPMESH_stripIdx_set(long jarg1, TB_3D_STRIPMESH jarg1_, long jarg2);
	/**
	 * vertexScale is a short, with the same -32768..32767 limit as the other short fields.
	 */
	public final static native short TB_3D_STRIPMESH_vertexScale_get(long jarg1, TB_3D_STRIPMESH jarg1_);
	public final static native void TB_3D_STRIPMESH_vertexScale_set(long jarg1, TB_3D_STRIPMESH jarg1_, short jarg2);
	public final static native long TB_3D_STRIPMESH_vertices_get(long jarg1, TB_3D_STRIPMESH jarg1_);
	public final static native void TB_3D_STRIPMESH_vertices_set(long jarg1, TB_3D_STRIPMESH jarg1_, long jarg2, TB_3D_POINT jarg2_);
	public final static native long TB_ADMIN_AREA_mClassID_get(long jarg1, TB_ADMIN_AREA jarg1_);
	public final static native void TB_ADMIN_AREA_mClassID_set(long jarg1, TB_ADMIN_AREA jarg1_, long jarg2);
	public final static native long TB_ADMIN_AREA_mKey_get(long jarg1, TB_ADMIN_AREA jarg1_);
	public final static native void TB_ADMIN_AREA_mKey_set(long jarg1, TB_ADMIN_AREA jarg1_, long jarg2);
	/**
	 * String fields are exchanged as Java Strings in both directions. Any conversion to and from
	 * the native form happens on the native side of the call.
	 */
	public final static native String TB_ADMIN_AREA_mName_get(long jarg1, TB_ADMIN_AREA jarg1_);
	public final static native void TB_ADMIN_AREA_mName_set(long jarg1, TB_ADMIN_AREA jarg1_, String jarg2);
	public final static native int TB_ATTRIBUTE_code_get(long jarg1, TB_ATTRIBUTE jarg1_);
	public final static native void TB_ATTRIBUTE_code_set(long jarg1, TB_ATTRIBUTE jarg1_, int jarg2);
	public final static native int TB_ATTRIBUTE_type_get(long jarg1, TB_ATTRIBUTE jarg1_);
	public final static native void TB_ATTRIBUTE_type_set(long jarg1, TB_ATTRIBUTE jarg1_, int jarg2);
	/**
	 * Nothing here links the attribute's type field to which TB_ATTTYPE accessor is read or
	 * written. Choosing the accessor that matches type is up to the caller.
	 */
	public final static native long TB_ATTRIBUTE_u_get(long jarg1, TB_ATTRIBUTE jarg1_);
	public final static native void TB_ATTRIBUTE_u_set(long jarg1, TB_ATTRIBUTE jarg1_, long jarg2, TB_ATTTYPE jarg2_);
	/**
	 * Every *Val field of TB_ATTTYPE is reached through the same structure handle. Reading one
	 * does not clear or validate the others.
	 */
	public final static native long TB_ATTTYPE_aVal_get(long jarg1, TB_ATTTYPE jarg1_);
	public final static native void TB_ATTTYPE_aVal_set(long jarg1, TB_ATTTYPE jarg1_, long jarg2);
	public final static native String TB_ATTTYPE_cVal_get(long jarg1, TB_ATTTYPE jarg1_);
	public final static native void TB_ATTTYPE_cVal_set(long jarg1, TB_ATTTYPE jarg1_, String jarg2);
	public final static native float TB_ATTTYPE_fVal_get(long jarg1, TB_ATTTYPE jarg1_);
	public final static native void TB_ATTTYPE_fVal_set(long jarg1, TB_ATTTYPE jarg1_, float jarg2);
	public final static native long TB_ATTTYPE_mVal_get(long jarg1, TB_ATTTYPE jarg1_);
	public final static native void TB_ATTTYPE_mVal_set(long jarg1, TB_ATTTYPE jarg1_, long jarg2, TB_META_ATT jarg2_);
	public final static native int TB_ATTTYPE_sVal_get(long jarg1, TB_ATTTYPE jarg1_);
	public final static native void TB_ATTTYPE_sVal_set(long jarg1, TB_ATTTYPE jarg1_, int jarg2);
	public final static native long TB_ATTTYPE_uVal_get(long jarg1, TB_ATTTYPE jarg1_);
	public final static native void TB_ATTTYPE_uVal_set(long jarg1, TB_ATTTYPE jarg1_, long jarg2);
	public final static native long TB_BITSIZE_s2_get(long jarg1, TB_BITSIZE jarg1_);
	public final static native void TB_BITSIZE_s2_set(long jarg1, TB_BITSIZE jarg1_, long jarg2, TB_2D_BITSIZE jarg2_);
	public final static native long TB_BITSIZE_s3_get(long jarg1, TB_BITSIZE jarg1_);
	public final static native void TB_BITSIZE_s3_set(long jarg1, TB_BITSIZE jarg1_, long jarg2, TB_3D_BITSIZE jarg2_);
	public final static native int TB_BNDRST_PARAMETERS_mMaxHeight_get(long jarg1, TB_BNDRST_PARAMETERS jarg1_);
	public final static native void TB_BNDRST_PARAMETERS_mMaxHeight_set(long jarg1, TB_BNDRST_PARAMETERS jarg1_, int jarg2);
	public final static native int TB_BNDRST_PARAMETERS_mMaxWidth_get(long jarg1, TB_BNDRST_PARAMETERS jarg1_);
	public final static native void TB_BNDRST_PARAMETERS_mMaxWidth_set(long jarg1, TB_BNDRST_PARAMETERS jarg1_, int jarg2);
	public final static native short TB_BNDRST_PARAMETERS_mStretchFactor_get(long jarg1, TB_BNDRST_PARAMETERS jarg1_);
	public final static native void TB_BNDRST_PARAMETERS_mStretchFactor_set(long jarg1, TB_BNDRST_PARAMETERS jarg1_, short jarg2);
	public final static native int TB_BNDRST_PARAMETERS_mStretchMode_get(long jarg1, TB_BNDRST_PARAMETERS jarg1_);
	public final static native void TB_BNDRST_PARAMETERS_mStretchMode_set(long jarg1, TB_BNDRST_PARAMETERS jarg1_, int jarg2);
	public final static native long TB_COND_SPEED_LIMIT_mSpeed_get(long jarg1, TB_COND_SPEED_LIMIT jarg1_);
	public final static native void TB_COND_SPEED_LIMIT_mSpeed_set(long jarg1, TB_COND_SPEED_LIMIT jarg1_, long jarg2);
	public final static native long TB_COND_SPEED_LIMIT_mType_get(long jarg1, TB_COND_SPEED_LIMIT jarg1_);
	public final static native void TB_COND_SPEED_LIMIT_mType_set(long jarg1, TB_COND_SPEED_LIMIT jarg1_, long jarg2);
	public final static native long TB_COND_SPEED_LIMIT_mValue_get(long jarg1, TB_COND_SPEED_LIMIT jarg1_);
	public final static native void TB_COND_SPEED_LIMIT_mValue_set(long jarg1, TB_COND_SPEED_LIMIT jarg1_, long jarg2);
	public final static native int TB_COORD_SYSTEM_coordType_get(long jarg1, TB_COORD_SYSTEM jarg1_);
	public final static native void TB_COORD_SYSTEM_coordType_set(long jarg1, TB_COORD_SYSTEM jarg1_, int jarg2);
	public final static native int TB_COORD_SYSTEM_ellipsoid_get(long jarg1, TB_COORD_SYSTEM jarg1_);
	public final static native void TB_COORD_SYSTEM_ellipsoid_set(long jarg1, TB_COORD_SYSTEM jarg1_, int jarg2);
	/**
	 * uTMZone is a short. Any value a caller computes must fit -32768..32767 before it is set.
	 */
	public final static native short TB_COORD_SYSTEM_uTMZone_get(long jarg1, TB_COORD_SYSTEM jarg1_);
	public final static native void TB_COORD_SYSTEM_uTMZone_set(long jarg1, TB_COORD_SYSTEM jarg1_, short jarg2);
	public final static native long TB_DYNAMIC_POI_mClassID_get(long jarg1, TB_DYNAMIC_POI jarg1_);
	public final static native void TB_DYNAMIC_POI_mClassID_set(long jarg1, TB_DYNAMIC_POI jarg1_, long jarg2);
	public final static native int TB_DYNAMIC_POI_mError_get(long jarg1, TB_DYNAMIC_POI jarg1_);
	public final static native void TB_DYNAMIC_POI_mError_set(long jarg1, TB_DYNAMIC_POI jarg1_, int jarg2);
	/**
	 * mHandle crosses the boundary as a BigInteger rather than a long, unlike every other integral
	 * field here. Keep that type in callers so the value is not forced into a signed Java long.
	 */
	public final static native BigInteger TB_DYNAMIC_POI_mHandle_get(long jarg1, TB_DYNAMIC_POI jarg1_);
	public final static native void TB_DYNAMIC_POI_mHandle_set(long jarg1, TB_DYNAMIC_POI jarg1_, BigInteger jarg2);
	/**
	 * mAltitude is a short while mLength is an int, so altitude has the narrower range.
	 */
	public final static native short TB_ELEVATION_DATA_mAltitude_get(long jarg1, TB_ELEVATION_DATA jarg1_);
	public final static native void TB_ELEVATION_DATA_mAltitude_set(long jarg1, TB_ELEVATION_DATA jarg1_, short jarg2);
	public final static native int TB_ELEVATION_DATA_mLength_get(long jarg1, TB_ELEVATION_DATA jarg1_);
	public final static native void TB_ELEVATION_DATA_mLength_set(long jarg1, TB_ELEVATION_DATA jarg1_, int jarg2);
	public final static native long TB_ETA_AND_DIST_mDistance_get(long jarg1, TB_ETA_AND_DIST jarg1_);
	public final static native void TB_ETA_AND_DIST_mDistance_set(long jarg1, TB_ETA_AND_DIST jarg1_, long jarg2);
	public final static native int TB_ETA_AND_DIST_mError_get(long jarg1, TB_ETA_AND_DIST jarg1_);
	public final static native void TB_ETA_AND_DIST_mError_set(long jarg1, TB_ETA_AND_DIST jarg1_, int jarg2);
	public final static native long TB_ETA_AND_DIST_mTime_get(long jarg1, TB_ETA_AND_DIST jarg1_);
	public final static native void TB_ETA_AND_DIST_mTime_set(long jarg1, TB_ETA_AND_DIST jarg1_, long jarg2);
	/**
	 * geo is a bare handle with no proxy type on either accessor. The caller has to know what it
	 * refers to before wrapping or passing it on.
	 */
	public final static native long TB_EXTERN_OBJECT_geo_get(long jarg1, TB_EXTERN_OBJECT jarg1_);
	public final static native void TB_EXTERN_OBJECT_geo_set(long jarg1, TB_EXTERN_OBJECT jarg1_, long jarg2);
	/**
	 * att and nbAtt are set separately, and the count is an int. Keeping them consistent is left
	 * to the caller.
	 */
	public final static native long TB_EXTERN_OBJECT_att_get(long jarg1, TB_EXTERN_OBJECT jarg1_);
	public final static native void TB_EXTERN_OBJECT_att_set(long jarg1, TB_EXTERN_OBJECT jarg1_, long jarg2, TB_ATTRIBUTE jarg2_);
	public final static native int TB_EXTERN_OBJECT_nbAtt_get(long jarg1, TB_EXTERN_OBJECT jarg1_);
	public final static native void TB_EXTERN_OBJECT_nbAtt_set(long jarg1, TB_EXTERN_OBJECT jarg1_, int jarg2);
	public final static native long TB_GEOCODER_ITEM_DATA_mBRect_get(long jarg1, TB_GEOCODER_ITEM_DATA jarg1_);
	public final static native void TB_GEOCODER_ITEM_DATA_mBRect_set(long jarg1, TB_GEOCODER_ITEM_DATA jarg1_, long jarg2, TB_2D_LONGRECT jarg2_);
	public final static native long TB_GEOCODER_ITEM_DATA_mClassID_get(long jarg1, TB_GEOCODER_ITEM_DATA jarg1_);
	public final static native void TB_GEOCODER_ITEM_DATA_mClassID_set(long jarg1, TB_GEOCODER_ITEM_DATA jarg1_, long jarg2);
	public final static native int TB_GEOCODER_ITEM_DATA_mMatchErr_get(long jarg1, TB_GEOCODER_ITEM_DATA jarg1_);
	public final static native void TB_GEOCODER_ITEM_DATA_mMatchErr_set(long jarg1, TB_GEOCODER_ITEM_DATA jarg1_, int jarg2);
	public final static native long TB_GEOCODER_ITEM_DATA_mMatchIdx_get(long jarg1, TB_GEOCODER_ITEM_DATA jarg1_);
	public final static native void TB_GEOCODER_ITEM_DATA_mMatchIdx_set(long jarg1, TB_GEOCODER_ITEM_DATA jarg1_, long jarg2);
	public final static native String TB_GEOCODER_ITEM_DATA_mName_get(long jarg1, TB_GEOCODER_ITEM_DATA jarg1_);
	public final static native void TB_GEOCODER_ITEM_DATA_mName_set(long jarg1, TB_GEOCODER_ITEM_DATA jarg1_, String jarg2);
	/**
	 * mObjs is a bare long handle with no proxy type, like geo and stripIdx.
	 */
	public final static native long TB_GEOCODER_ITEM_DATA_mObjs_get(long jarg1, TB_GEOCODER_ITEM_DATA jarg1_);
	public final static native void TB_GEOCODER_ITEM_DATA_mObjs_set(long jarg1, TB_GEOCODER_ITEM_DATA jarg1_, long jarg2);
	/**
	 * mAtts and mNbAtts are a handle and a count with separate setters. They follow the same rule
	 * as att and nbAtt.
	 */
	public final static native long TB_GEODECODER_ITEM_DATA_mAtts_get(long jarg1, TB_GEODECODER_ITEM_DATA jarg1_);
	public final static native void TB_GEODECODER_ITEM_DATA_mAtts_set(long jarg1, TB_GEODECODER_ITEM_DATA jarg1_, long jarg2, TB_ATTRIBUTE jarg2_);
	public final static native long TB_GEODECODER_ITEM_DATA_mClassID_get(long jarg1, TB_GEODECODER_ITEM_DATA jarg1_);
	public final static native void TB_GEODECODER_ITEM_DATA_mClassID_set(long jarg1, TB_GEODECODER_ITEM_DATA jarg1_, long jarg2);
	/**
	 * mFormParam is passed as a plain long with no proxy, in both item-data structures.
	 */
	public final static native long TB_GEODECODER_ITEM_DATA_mFormParam_get(long jarg1, TB_GEODECODER_ITEM_DATA jarg1_);
	public final static native void TB_GEODECODER_ITEM_DATA_mFormParam_set(long jarg1, TB_GEODECODER_ITEM_DATA jarg1_, long jarg2);
	public final static native int TB_GEODECODER_ITEM_DATA_mNbAtts_get(long jarg1, TB_GEODECODER_ITEM_DATA jarg1_);
	public final static native void TB_GEODECODER_ITEM_DATA_mNbAtts_set(long jarg1, TB_GEODECODER_ITEM_DATA jarg1_, int jarg2);
	public final static native int TB_GEODECODER_POI_ITEM_DATA_mFormIdx_get(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg1_);
	public final static native void TB_GEODECODER_POI_ITEM_DATA_mFormIdx_set(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg1_, int jarg2);
	public final static native long TB_GEODECODER_POI_ITEM_DATA_mFormParam_get(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg1_);
	public final static native void TB_GEODECODER_POI_ITEM_DATA_mFormParam_set(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg1_, long jarg2);
	/**
	 * mMatchedPos is a TB_2D_DBLPOINT and mPos is a TB_2D_LONGPOINT, so the two positions use
	 * different coordinate types. Do not swap their handles.
	 */
	public final static native long TB_GEODECODER_POI_ITEM_DATA_mMatchedPos_get(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg1_);
	public final static native void TB_GEODECODER_POI_ITEM_DATA_mMatchedPos_set(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg1_, long jarg2, TB_2D_DBLPOINT jarg2_);
	public final static native long TB_GEODECODER_POI_ITEM_DATA_mPos_get(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg1_);
	public final static native void TB_GEODECODER_POI_ITEM_DATA_mPos_set(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_);
	public final static native long TB_GEODECODER_POI_ITEM_DATA_mSegIdx_get(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg1_);
	public final static native void TB_GEODECODER_POI_ITEM_DATA_mSegIdx_set(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg1_, long jarg2);
	public final static native int TB_GEODECODER_POI_ITEM_DATA_mSide_get(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg1_);
	public final static native void TB_GEODECODER_POI_ITEM_DATA_mSide_set(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg1_, int jarg2);
	public final static native long TB_GEODECODER_POI_ITEM_DATA_mSqDist_get(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg1_);
	public final static native void TB_GEODECODER_POI_ITEM_DATA_mSqDist_set(long jarg1, TB_GEODECODER_POI_ITEM_DATA jarg1_, long jarg2);
	/**
	 * Unlike the other accessors, the TB_GEOMETRY ones take only the raw handle and no proxy
	 * argument. Nothing in the call keeps a Java object referenced, so the caller must keep
	 * whatever owns that memory alive until the call returns.
	 */
	public final static native long TB_GEOMETRY_g_get(long jarg1);
	public final static native void TB_GEOMETRY_g_set(long jarg1, long jarg2, TB_GEOTYPE jarg2_);
	public final static native int TB_GEOMETRY_nbForm_get(long jarg1);
	public final static native void TB_GEOMETRY_nbForm_set(long jarg1, int jarg2);
	public final static native int TB_GEOMETRY_type_get(long jarg1);
	public final static native void TB_GEOMETRY_type_set(long jarg1, int jarg2);
	/**
	 * Each TB_GEOTYPE accessor returns or takes a handle for a different geometry structure.
	 * Nothing here checks that the chosen accessor matches the geometry's type field, so the
	 * caller must pick the right one.
	 */
	public final static native long TB_GEOTYPE_arc2_get(long jarg1, TB_GEOTYPE jarg1_);
	public final static native void TB_GEOTYPE_arc2_set(long jarg1, TB_GEOTYPE jarg1_, long jarg2, TB_2D_ARC jarg2_);
	public final static native long TB_GEOTYPE_arc3_get(long jarg1, TB_GEOTYPE jarg1_);
	public final static native void TB_GEOTYPE_arc3_set(long jarg1, TB_GEOTYPE jarg1_, long jarg2, TB_3D_ARC jarg2_);
	public final static native long TB_GEOTYPE_cir2_get(long jarg1, TB_GEOTYPE jarg1_);
	public final static native void TB_GEOTYPE_cir2_set(long jarg1, TB_GEOTYPE jarg1_, long jarg2, TB_2D_CIRCLE jarg2_);
	public final static native long TB_GEOTYPE_cir3_get(long jarg1, TB_GEOTYPE jarg1_);
	public final static native void TB_GEOTYPE_cir3_set(long jarg1, TB_GEOTYPE jarg1_, long jarg2, TB_3D_CIRCLE jarg2_);
	public final static native long TB_GEOTYPE_frm2_get(long jarg1, TB_GEOTYPE jarg1_);
	public final static native void TB_GEOTYPE_frm2_set(long jarg1, TB_GEOTYPE jarg1_, long jarg2, TB_2D_FORM jarg2_);
	public final static native long TB_GEOTYPE_frm3_get(long jarg1, TB_GEOTYPE jarg1_);
	public final static native void TB_GEOTYPE_frm3_set(long jarg1, TB_GEOTYPE jarg1_, long jarg2, TB_3D_FORM jarg2_);
	public final static native long TB_GEOTYPE_geo_get(long jarg1, TB_GEOTYPE jarg1_);
	public final static native void TB_GEOTYPE_geo_set(long jarg1, TB_GEOTYPE jarg1_, long jarg2);
	public final static native long TB_GEOTYPE_msh3_get(long jarg1, TB_GEOTYPE jarg1_);
	public final static native void TB_GEOTYPE_msh3_set(long jarg1, TB_GEOTYPE jarg1_, long jarg2, TB_3D_STRIPMESH jarg2_);
	public final static native long TB_GEOTYPE_pnt2_get(long jarg1, TB_GEOTYPE jarg1_);
	public final static native void TB_GEOTYPE_pnt2_set(long jarg1, TB_GEOTYPE jarg1_, long jarg2, TB_2D_LONGPOINT jarg2_);
	public final static native long TB_GEOTYPE_pnt3_get(long jarg1, TB_GEOTYPE jarg1_);
	public final static native void TB_GEOTYPE_pnt3_set(long jarg1, TB_GEOTYPE jarg1_, long jarg2, TB_3D_LONGPOINT jarg2_);
	public final static native long TB_GEOTYPE_rec2_get(long jarg1, TB_GEOTYPE jarg1_);
}
