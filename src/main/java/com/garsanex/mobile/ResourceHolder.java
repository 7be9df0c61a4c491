/*
 * Final class declaring no members, so it holds nothing and cannot be extended.
 */
package com.garsanex.mobile;

public final class ResourceHolder {
}
