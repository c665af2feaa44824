// Stand-in for the face-beauty filter group (not obtainable): only the members this app calls.
package com.webank.facebeauty.filter.base;

public class FilterGroup {
}
