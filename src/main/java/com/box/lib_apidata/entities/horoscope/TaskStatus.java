package com.box.lib_apidata.entities.horoscope;

public class TaskStatus {
}
