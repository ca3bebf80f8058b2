package com.box.lib_apidata.entities.Yuno;

public class SurveyResponse {
}
