// Stands in for the platform's resolver of named references to element references.
package emds.epi.impl.modell;

import emds.epi.decl.modell.NamedReference;
import emds.epi.decl.modell.ProcessScenarioReader;
import emds.epi.decl.modell.Reference;
import emds.epi.decl.modell.security.Credential;

import java.util.List;
import java.util.Map;

public class AliasResolver {

    public static void resolveAlias(ProcessScenarioReader scenario, Class<Credential> type, NamedReference<Credential> alias,
            List<Reference<?>> referenceList) {
        for (Map.Entry<Reference<Credential>, Credential> element : scenario.getElements(type).entrySet())
            if (element.getValue().getNamedReference().equals(alias))
                referenceList.add(element.getKey());
    }
}
