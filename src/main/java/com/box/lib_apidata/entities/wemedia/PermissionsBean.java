/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.box.lib_apidata.entities.wemedia;

public class PermissionsBean {
}
