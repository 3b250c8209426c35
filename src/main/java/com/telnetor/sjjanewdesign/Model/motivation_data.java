package com.telnetor.sjjanewdesign.Model;

/**
 * Element of "data_motivation". Nothing reads a motivation, so no field is declared and Gson
 * ignores the object's keys.
 */
public class motivation_data {
}
