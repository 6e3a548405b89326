/*
 * Feature names; CacheUtils.canUse matches each name() against the login's feature list.
 */
package com.dralenor.ftnet.constants;

public enum FeatureEnum {
    MAP_VR
}
