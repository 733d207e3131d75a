package com.telnovan.customer;

/**
 * Triggers Data Binding annotation processing.
 */
public class DataBindingTriggerClass {
}
