/*
 * Repository contract for DiziTuru records; it declares no methods of its own.
 */
package com.valnodex.canliyayin2.Utils;

import com.valnodex.canliyayin2.Entities.DiziTuru;

public interface IDiziTuru extends IInterfaceRepository<DiziTuru> {
}
