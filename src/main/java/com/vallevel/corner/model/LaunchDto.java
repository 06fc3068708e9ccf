/*
 * Gson-mapped launch response that bundles the user, splash-screen data, competitions, versions,
 * constants, "mncdata" and predict-win details, plus the inherited "app" block. Most getters
 * return fields as parsed, so a key absent from the JSON gives null. getPwLaunchDetailsDto alone
 * substitutes an empty object.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

public class LaunchDto extends BAbstractDto {

	private static final long serialVersionUID = -2363764000717019031L;

	@SerializedName("user")
	private CornerUserDto user;
	
	@SerializedName("splashScreenData")
	private SplashScreenDataDto splashScreenDataDto;
	
	/**
	 * Competitions arrive as an array rather than a List, so callers use length and indexing.
	 */
	@SerializedName("competitions")
	private CompetitionsDto[] competitionsDto;
	
	@SerializedName("versions")
	private VersionDto versionDto;
	
	private Constants constants;
	
	@SerializedName("mncdata")
	private MncDataDto mncDataDto;

	@SerializedName("predictWinDetails")
	private PwLaunchDetailsDto pwLaunchDetailsDto;
	
	
	
	public CornerUserDto getUser() {
		return user;
	}

	public void setUser(CornerUserDto user) {
		this.user = user;
	}

	public SplashScreenDataDto getSplashScreenDataDto() {
		return splashScreenDataDto;
	}

	public void setSplashScreenDataDto(SplashScreenDataDto splashScreenDataDto) {
		this.splashScreenDataDto = splashScreenDataDto;
	}

	public CompetitionsDto[] getCompetitionsDto() {
		return competitionsDto;
	}

	public void setCompetitionsDto(CompetitionsDto[] competitionsDto) {
		this.competitionsDto = competitionsDto;
	}

	public VersionDto getVersionDto() {
		return versionDto;
	}

	public void setVersionDto(VersionDto versionDto) {
		this.versionDto = versionDto;
	}

	public Constants getConstants() {
		return constants;
	}

	public void setConstants(Constants constants) {
		this.constants = constants;
	}

	public MncDataDto getMncDataDto() {
		return mncDataDto;
	}

	public void setMncDataDto(MncDataDto mncDataDto) {
		this.mncDataDto = mncDataDto;
	}

	/**
	 * @return the pwLaunchDetailsDto, created empty if none was received
	 */
	public PwLaunchDetailsDto getPwLaunchDetailsDto() {
		// On the first call with nothing parsed, this creates and stores an empty object, so
		// callers never get null and later calls return that same instance. Passing null to the
		// setter brings back this lazy creation.
		if(null == pwLaunchDetailsDto) {
			pwLaunchDetailsDto = new PwLaunchDetailsDto();
		}
		return pwLaunchDetailsDto;
	}

	public void setPwLaunchDetailsDto(PwLaunchDetailsDto pwLaunchDetailsDto) {
		this.pwLaunchDetailsDto = pwLaunchDetailsDto;
	}
}
