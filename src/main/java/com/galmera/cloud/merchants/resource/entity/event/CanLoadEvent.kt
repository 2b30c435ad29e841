/*
 * An empty class that carries no data, so only its type distinguishes instances.
 */
package com.galmera.cloud.merchants.resource.entity.event

class CanLoadEvent {
}
