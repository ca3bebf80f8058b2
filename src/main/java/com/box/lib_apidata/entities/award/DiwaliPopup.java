/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.box.lib_apidata.entities.award;

public class DiwaliPopup {
}
