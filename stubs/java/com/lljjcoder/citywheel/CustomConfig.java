/*
 * Stand-in for CityPickerView's CustomConfig (com.lljjcoder.citywheel). No registry serves that
 * library; its one caller (NewAddress) only declares a field of this type and never sets or uses it,
 * so the class holds nothing.
 */
package com.lljjcoder.citywheel;

public class CustomConfig {
}
