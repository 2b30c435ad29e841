/*
 * A singleton function object whose every invocation returns a new, empty SwitchPositionDto.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import com.galmera.cloud.merchants.merchant.entity.dto.SwitchPositionDto

object SwitchDtoFactory : () -> SwitchPositionDto {

    override fun invoke(): SwitchPositionDto = SwitchPositionDto()
}
