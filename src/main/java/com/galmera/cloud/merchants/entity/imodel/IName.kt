/*
 * A contract for anything that exposes a mutable, nullable name.
 */
package com.galmera.cloud.merchants.entity.imodel

interface IName {
    var name : String?
}
