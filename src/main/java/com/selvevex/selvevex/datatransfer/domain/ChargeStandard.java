/*
 * Declares an empty Serializable type that serves as the element type of ParkSpace's
 * charge-standard list.
 */
package com.selvevex.selvevex.datatransfer.domain;

import java.io.Serializable;

public class ChargeStandard implements Serializable {

}
