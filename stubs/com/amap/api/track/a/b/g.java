// Stands in for the AMap SDK class com.amap.api.track.a.b.g (obfuscated name of a last-location answer) (a plain stand-in: the served AMap jars need native libraries and AMap's servers). Accepts calls and does nothing more.
package com.amap.api.track.a.b;

public class g {
}
