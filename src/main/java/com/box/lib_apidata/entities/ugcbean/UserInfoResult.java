package com.box.lib_apidata.entities.ugcbean;

public class UserInfoResult {
}
