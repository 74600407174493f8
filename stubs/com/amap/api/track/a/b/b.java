// Stands in for the AMap SDK class com.amap.api.track.a.b.b (obfuscated name of an add-terminal answer) (a plain stand-in: the served AMap jars need native libraries and AMap's servers). Accepts calls and does nothing more.
package com.amap.api.track.a.b;

public class b {
}
