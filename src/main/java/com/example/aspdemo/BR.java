package com.example.aspdemo;

/**
 * Ids of the data binding variables, as the data binding compiler numbers them.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
