/*
 * Empty abstract base type; subclasses extend it without inheriting any state.
 */
package com.telnovan.customer.bean;

public abstract class BaseEntity {
}
