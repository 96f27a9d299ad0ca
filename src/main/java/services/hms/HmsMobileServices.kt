package services.hms

import advertising.hms.HmsClientInfoProvider

/**
 * Implementación de la abstracción para los servicios huawei
 */
class HmsMobileServices(
    hmsServices: HmsClientInfoProvider
) : MobileServices2
