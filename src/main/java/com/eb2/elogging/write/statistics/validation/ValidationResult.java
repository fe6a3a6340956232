package com.eb2.elogging.write.statistics.validation;

/**
 * Outcome of one check: a severity, the measured value and an optional target. Severity defaults
 * to Info and message to "", so those two are non-null unless a setter or constructor passes null.
 */
public class ValidationResult<T> {

	private Severity severity = Severity.Info;

	private Number value;

	private T target;

	private AggregationEventValidator validator;

	private String message = "";

	public ValidationResult() {
	}

	/**
	 * Target stays null with this constructor.
	 */
	public ValidationResult(Severity severity, Number value) {
		this.severity = severity;
		this.value = value;
	}
	
	public ValidationResult(Severity severity, Number value,T target) {
		this.severity = severity;
		this.value = value;
		this.target=target;
	}

	/**
	 * @return the severity
	 */
	public Severity getSeverity() {
		return severity;
	}

	/**
	 * @param severity the severity to set
	 */
	public void setSeverity(Severity severity) {
		this.severity = severity;
	}

	/**
	 * @return the value
	 */
	public Number getValue() {
		return value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(Number value) {
		this.value = value;
	}

	/**
	 * @return the target
	 */
	public T getTarget() {
		return target;
	}

	/**
	 * @param target the target to set
	 */
	public void setTarget(T target) {
		this.target = target;
	}

	/**
	 * @return the validator
	 */
	public AggregationEventValidator getValidator() {
		return validator;
	}

	/**
	 * @param validator the validator to set
	 */
	public void setValidator(AggregationEventValidator validator) {
		this.validator = validator;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		// The validator and target appear through their own toString, or as "null" when unset.
		return "ValidationResult [severity=" + severity + ", value=" + value + ", target=" + target + ", validator=" + validator + ", message=" + message + "]";
	}

}
