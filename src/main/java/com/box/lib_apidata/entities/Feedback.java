package com.box.lib_apidata.entities;

public class Feedback {
}
