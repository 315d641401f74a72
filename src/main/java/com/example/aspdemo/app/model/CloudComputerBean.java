/*
 * Declares a model class with no fields or methods.
 */
package com.example.aspdemo.app.model;

public class CloudComputerBean {

}
