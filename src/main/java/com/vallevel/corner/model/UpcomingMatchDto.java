/*
 * Marks a match as upcoming, adding no state or behaviour to MatchDto.
 */
package com.vallevel.corner.model;

public class UpcomingMatchDto extends MatchDto {
	

	private static final long serialVersionUID = -4706134485014006867L;

	public UpcomingMatchDto() {
		
		super();
	}
	
}
