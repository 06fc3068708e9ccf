package com.vallevel.corner.model;

/**
 * The legacy "app" block (statusCode, token, datetime, defaultCompetitionId) as key/value pairs,
 * stored in the App table. It is the UserDTO attribute map under another name.
 */
public class AppDTO extends UserDTO
{
}
