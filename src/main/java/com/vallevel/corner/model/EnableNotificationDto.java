/*
 * Response type with no fields of its own; only the inherited "app" block is parsed.
 */
package com.vallevel.corner.model;

public class EnableNotificationDto extends BAbstractDto {
	private static final long serialVersionUID = 5539529155307939964L;
}
