// Stand-in for the IronSource mediation SDK: the placement a reward or click came from.
package com.ironsource.mediationsdk.model;

public class Placement {
}
