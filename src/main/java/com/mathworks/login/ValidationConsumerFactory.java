/*
 * Supplies a new ValidationConsumer through its single factory method.
 */
package com.mathworks.login;

public interface ValidationConsumerFactory
{
	ValidationConsumer createValidationConsumer();
}
