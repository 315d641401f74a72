/*
 * Declares an interface in the network package that holds no constants or methods.
 */
package com.example.aspdemo.app.network;

public interface Constants {

}
