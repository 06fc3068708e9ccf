package com.vallevel.corner.model;

/**
 * The legacy "versions" block (teams, competitions, constants, folders, messages) as key/value
 * pairs, stored in the Versions table. It is the UserDTO attribute map under another name.
 */
public class VersionsDTO extends UserDTO
{
}
