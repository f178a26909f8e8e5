// Stand-in for the Alimama Tanx SDK, which no package registry serves: marks classes kept unobfuscated.
package com.alimm.tanx.core.utils;

public interface NotConfused {
}
