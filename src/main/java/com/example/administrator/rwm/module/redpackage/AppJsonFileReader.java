package com.example.administrator.rwm.module.redpackage;

/**
 * The area screen (CheckCityFragment) names the asset reader without an import, so it is reached
 * from this package too; the reading and parsing are util.AppJsonFileReader's.
 */
public class AppJsonFileReader extends com.example.administrator.rwm.util.AppJsonFileReader {
}
